package com.dalveza;

import android.app.Application;
import android.graphics.Color;

/** Application that keeps the text sticker settings: colour and index into the editor's font list. */
public class App extends Application {
    public int textColor = Color.BLACK;
    public int fontIndex = 0;
}
