/*
 * Produces a repeatable pseudo-random sequence from a 48-bit linear congruential state, so equal
 * seeds give equal battles. NextInt and NextDouble both draw their bits through Next, and
 * NextDouble also counts its calls in a static counter that each new instance resets.
 */
package com.garvafen.dragon.battle.logic;

import com.garvafen.dragon.battle.tools.BJDebug;

public class BJRandom {
	protected long seed = 0;
	public static int count = 0;
	public BJRandom(long seed) {
		this.count = 0;
		// Scrambles the seed and keeps only the low 48 bits, the same width each Next step masks
		// to.
		this.seed = (seed ^ 0x5DEECE66DL) & ((1L << 48) - 1);
	}
	public int NextInt(int n) throws Exception {
        if (n<=0)
            throw new Exception("n must be positive");
        if ((n&-n)==n)  // i.e., n is a power of 2
            return (int)((n * (long)Next(31)) >> 31);
        int bits, val;
        do {
            bits = Next(31);
            val = bits % n;
        } while(bits - val + (n-1) < 0L);
        return val;
    }
	public double NextDouble() {
        // Joins 26 and 27 bits into 53 and divides by 2^53, giving a value in [0, 1).
        double res =(((long)(Next(26)) << 27) + Next(27))
                / (double)(1L << 53);
        BJDebug.Log (String.format("the %d random: %f ", count, res), "random");
        if (count >= 44) {
        	BJDebug.Log("--");
        }
        ++count;
        return res;
        
	}
	protected  int Next(int bits) {
        seed = (seed * 0x5DEECE66DL + 0xBL) & ((1L << 48) - 1);
        // Returns the top `bits` bits of the 48-bit state.
        return (int)(seed >> (48 - bits));
    }
}
