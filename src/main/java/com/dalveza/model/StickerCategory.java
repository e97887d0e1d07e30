package com.dalveza.model;

/** A sticker category: its icon and the number of stickers in its asset folder. */
public class StickerCategory {
    public final int iconId, count;

    public StickerCategory(int iconId, int count) {
        this.iconId = iconId;
        this.count = count;
    }
}
