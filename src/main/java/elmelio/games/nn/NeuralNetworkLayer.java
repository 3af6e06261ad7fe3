/*
 * Builds a layer of neurons, each given one random weight per input in steps of 1/2000, drawn from
 * one generator shared by all layers.
 */
package elmelio.games.nn;

import java.util.Random;

public class NeuralNetworkLayer {
	private static Random random = new Random();
	
	public Neuron[] Nodes;

	public NeuralNetworkLayer(int dimension, int neuronInputs)
	{
		Nodes = new Neuron[dimension];

		for (int i = 0; i < dimension; i++)
		{
			Nodes[i] = new Neuron();
			Nodes[i].Weights = new float[neuronInputs];
			// initial weights in [-0.5, 0.5]
			for (int j = 0; j < neuronInputs; j++)
				Nodes[i].Weights[j] = (float)(random.nextInt(2001) - 1000) / 2000f;
		}
	}
}
