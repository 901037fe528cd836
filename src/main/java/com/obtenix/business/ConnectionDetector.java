package com.obtenix.business;

/** Declared by ListLessonActivity, which checks the network through BusinessNetWork. */
public class ConnectionDetector {
}
