package com.smart.player;

/**
 * Message codes of the player's handler: refresh the time and progress, hide the control bar
 * (sent delayed when the bar is shown), hide the volume/seek overlay of a gesture.
 */
public class PlayerMsg {
	public static final int PLAYER_UPDATE_INFO = 0x101;
	public static final int PLAYER_HIDE_CTROLBAR = 0x102;
	public static final int PLAYER_HIDE_GESTRUE = 0x103;
}
