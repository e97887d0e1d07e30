package com.dalveza.listener;

/** Marker the rate dialog keeps; nothing of it is called. */
public interface PermissionListener {
}
