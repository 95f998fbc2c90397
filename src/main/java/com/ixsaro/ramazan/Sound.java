/*
 * A sound's resource id and display name; ids 1 and 2 act as codes.
 */
package com.ixsaro.ramazan;

public class Sound {
public int soundResource;
public String soundName;
public Sound (int soundResource,String soundName){
	this.soundResource=soundResource;
	this.soundName=soundName;
}
}
