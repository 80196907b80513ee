package com.snowcorp.snow.camera.filter;

/** Handed to the VoIP filter fragment with the other filter listeners; it calls nothing on it. */
public interface LastFilterListener {
}
