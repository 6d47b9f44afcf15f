/*
 * Has a single constant, so every user of this type picks the light vibrant swatch.
 */
package com.lanvovex.marketresource.tv.parent.util.imagegallery;

/**
 * Which palette swatch the image viewer takes its background color from.
 */
public enum PaletteColorType {
	LIGHT_VIBRANT
}
