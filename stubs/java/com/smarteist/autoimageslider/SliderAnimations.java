/*
 * Stand-in for the auto image slider library's page-change animations
 * (com.smarteist.autoimageslider), written for this app. The stand-in slider only remembers
 * the chosen value; pages are switched without animation.
 */
package com.smarteist.autoimageslider;

/**
 * Page transition styles a SliderView can be given.
 */
public enum SliderAnimations {
    /**
     * The library offers many more styles.
     */
    SIMPLETRANSFORMATION
}
