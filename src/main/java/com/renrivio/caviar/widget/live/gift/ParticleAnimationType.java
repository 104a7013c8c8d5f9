/*
 * Lists seven particle animation kinds, ending with ANIMATION_TYPE_NULL.
 */
package com.renrivio.caviar.widget.live.gift;

public enum ParticleAnimationType {
	ANIMATION_TYPE_MOV,
	ANIMATION_TYPE_SNOW,
	ANIMATION_TYPE_ERUPTE,
	ANIMATION_TYPE_EXPLODE,
	ANIMATION_TYPE_HEART,
	ANIMATION_TYPE_CAR, 
	ANIMATION_TYPE_NULL
}
