/*
 * Interface for anything that can be told to display an element.
 */
package com.dradevik.batman_superman.night.day.interfaces;

public interface IDisplayElement {
    void displayElement();
}
