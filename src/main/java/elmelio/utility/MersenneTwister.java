package elmelio.utility;

import java.util.Random;

/**
 * MT19937 pseudo-random generator (Matsumoto and Nishimura). It supplies the bits of
 * java.util.Random, so nextInt(n) and the other draws use this sequence.
 */
public class MersenneTwister extends Random {
	private static final long serialVersionUID = 1L;

	private static final int N = 624;
	private static final int M = 397;
	private static final int MATRIX_A = 0x9908b0df;
	private static final int UPPER_MASK = 0x80000000;
	private static final int LOWER_MASK = 0x7fffffff;

	private int[] mt;
	private int mti;

	public MersenneTwister() {
		this(System.nanoTime());
	}

	public MersenneTwister(long seed) {
		super(seed);
		setSeed(seed);
	}

	@Override
	public synchronized void setSeed(long seed) {
		// Random's constructor calls this before the fields exist.
		if (mt == null)
			mt = new int[N];

		// The 64-bit seed is folded into the 32-bit MT seed.
		mt[0] = (int) (seed ^ (seed >>> 32));
		for (mti = 1; mti < N; mti++)
			mt[mti] = 1812433253 * (mt[mti - 1] ^ (mt[mti - 1] >>> 30)) + mti;
	}

	private void twist() {
		int y;
		int kk;
		for (kk = 0; kk < N - M; kk++) {
			y = (mt[kk] & UPPER_MASK) | (mt[kk + 1] & LOWER_MASK);
			mt[kk] = mt[kk + M] ^ (y >>> 1) ^ ((y & 1) != 0 ? MATRIX_A : 0);
		}
		for (; kk < N - 1; kk++) {
			y = (mt[kk] & UPPER_MASK) | (mt[kk + 1] & LOWER_MASK);
			mt[kk] = mt[kk + (M - N)] ^ (y >>> 1) ^ ((y & 1) != 0 ? MATRIX_A : 0);
		}
		y = (mt[N - 1] & UPPER_MASK) | (mt[0] & LOWER_MASK);
		mt[N - 1] = mt[M - 1] ^ (y >>> 1) ^ ((y & 1) != 0 ? MATRIX_A : 0);
		mti = 0;
	}

	@Override
	protected synchronized int next(int bits) {
		if (mti >= N)
			twist();

		int y = mt[mti++];
		// tempering
		y ^= (y >>> 11);
		y ^= (y << 7) & 0x9d2c5680;
		y ^= (y << 15) & 0xefc60000;
		y ^= (y >>> 18);

		return y >>> (32 - bits);
	}
}
