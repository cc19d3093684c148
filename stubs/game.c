/* Stand-in for the game engine native library libgame.so: empty, so that System.loadLibrary("game") loads. */
