/*
 * A small feed-forward network: inputs feed one hidden layer, which feeds one output layer, each
 * node summing its weighted inputs with no bias term and squashing the sum with the logistic
 * sigmoid. Weights are read out and loaded back as one flat array, hidden nodes first and then
 * output nodes, each node's weights in input order. run stores each hidden node's result in its
 * Output field and reads it back, so calls on one instance share that state.
 */
package elmelio.games.nn;

import java.util.ArrayList;

public class NeuralNetwork {
	private int m_Inputs;
	private int m_Hiddens;
	private int m_Outputs;

	private NeuralNetworkLayer m_HiddenLayer;
	private NeuralNetworkLayer m_OutputLayer;

	public NeuralNetwork(int inputs, int hiddens, int outputs)
	{
		m_Inputs = inputs;
		m_Hiddens = hiddens;
		m_Outputs = outputs;

		m_HiddenLayer = new NeuralNetworkLayer(hiddens, inputs);
		m_OutputLayer = new NeuralNetworkLayer(outputs, hiddens);
	}

	/**
	 * Index 0 gives the input count, 1 the hidden count and 2 the output count; any other index
	 * gives the total, so 3, 5, 2 returns 10.
	 */
	public int layerSize(int layer)
	{
		switch (layer)
		{
			case 0:
				return m_Inputs;
				
			case 1:
				return m_Hiddens;
				
			case 2:
				return m_Outputs;
				
			default:
				return m_Inputs + m_Hiddens + m_Outputs;
		}
	}
	
    /**
     * Null entries are skipped and stay 0f rather than being unboxed.
     */
    public float[] toFloatArray(ArrayList<Float> list) {
    	float[] arr = new float[list.size()];
    	
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                arr[i] = list.get(i);
            }
        }
        return arr;
    }	
	
	/**
	 * Length is hiddens*inputs + outputs*hiddens, so sizes 3, 5, 2 give 15 + 10 = 25 values.
	 */
	public float[] getWeights()
	{
		ArrayList<Float> result = new ArrayList<Float>();
		for (int i = 0; i < m_Hiddens; i++)
			for (int j = 0; j < m_HiddenLayer.Nodes[i].Weights.length; j++)
				result.add(m_HiddenLayer.Nodes[i].Weights[j]);

		for (int i = 0; i < m_Outputs; i++)
			for (int j = 0; j < m_OutputLayer.Nodes[i].Weights.length; j++)
				result.add(m_OutputLayer.Nodes[i].Weights[j]);
		
		return toFloatArray(result);
	}
	
	/**
	 * Reads in the same order getWeights writes; a shorter array throws
	 * ArrayIndexOutOfBoundsException, and extra entries are ignored.
	 */
	public void putWeights(float[] weights)
	{
		int idx = 0;
		
		for (int i = 0; i < m_Hiddens; i++)
			for (int j = 0; j < m_HiddenLayer.Nodes[i].Weights.length; j++)
				m_HiddenLayer.Nodes[i].Weights[j] = weights[idx++];

		for (int i = 0; i < m_Outputs; i++)
			for (int j = 0; j < m_OutputLayer.Nodes[i].Weights.length; j++)
				m_OutputLayer.Nodes[i].Weights[j] = weights[idx++];
	}
	
	public void run(float[] data, float[] output)
	{
		// If any layer is empty, output is left untouched; otherwise data needs at least m_Inputs
		// values and output at least m_Outputs slots.
		if (m_Inputs == 0 || m_Hiddens == 0 || m_Outputs == 0)
			return;

		float sum;
		for (int j = 0; j < m_Hiddens; j++)
		{
			sum = 0f;
			for (int i = 0; i < m_Inputs; i++)
				sum += m_HiddenLayer.Nodes[j].Weights[i] * data[i];

			m_HiddenLayer.Nodes[j].Output = sigmoid(sum);
		}

		for (int k = 0; k < m_Outputs; k++)
		{
			sum = 0f;
			for (int j = 0; j < m_Hiddens; j++)
				sum += m_OutputLayer.Nodes[k].Weights[j] * m_HiddenLayer.Nodes[j].Output;

			output[k] = sigmoid(sum);
		}
	}
	
	private float sigmoid(float data)
	{
		// The result lies in (0, 1); a sum of 0 gives 0.5.
		return 1f / (1f + (float)Math.exp(-data));
	}
}
