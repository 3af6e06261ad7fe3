/*
 * Holds one node's incoming weights and its last computed activation.
 */
package elmelio.games.nn;

public class Neuron {
	public float[] Weights;
	public float Output;
}
