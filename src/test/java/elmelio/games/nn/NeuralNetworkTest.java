/*
 * Checks a network built as two inputs, two hidden nodes and one output. The test loads a hand-set
 * weight array, runs the network and compares each output with a sigmoid worked out here. A
 * network built with zero as its middle size must leave the output array unchanged.
 */
package elmelio.games.nn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NeuralNetworkTest {
	private static float sigmoid(double x) {
		return (float) (1.0 / (1.0 + Math.exp(-x)));
	}

	@Test
	public void runFeedsInputsThroughBothSigmoidLayers() {
		NeuralNetwork net = new NeuralNetwork(2, 2, 1);
		// hidden 0 sees input 0, hidden 1 sees input 1, the output adds both hidden nodes
		float[] weights = new float[] { 1f, 0f, 0f, 1f, 1f, 1f };
		net.putWeights(weights);
		assertArrayEquals(weights, net.getWeights(), 0f);

		float[] out = new float[1];
		net.run(new float[] { 0f, 0f }, out);
		// With both inputs zero each hidden node gives sigmoid(0) = 0.5, so the output is
		// sigmoid(0.5 + 0.5) = sigmoid(1).
		assertEquals(sigmoid(1.0), out[0], 1e-6);

		net.run(new float[] { 2f, -1f }, out);
		assertEquals(sigmoid(sigmoid(2) + sigmoid(-1)), out[0], 1e-6);

		// an empty layer leaves the output untouched
		NeuralNetwork empty = new NeuralNetwork(2, 0, 1);
		float[] untouched = new float[] { 42f };
		empty.run(new float[] { 1f, 1f }, untouched);
		assertEquals(42f, untouched[0], 0f);
	}
}
