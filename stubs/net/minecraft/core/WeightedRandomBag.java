/*
 * Stand-in for the host's weighted random bag: entries with weights, one drawn at random with a
 * chance in proportion to its weight.
 */
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.jetbrains.annotations.Nullable;

public class WeightedRandomBag<T> {
	private final List<T> entries = new ArrayList<>();
	private final List<Double> weights = new ArrayList<>();
	private double total = 0;
	private final Random random = new Random();

	public void addEntry(T entry, double weight) {
		this.entries.add(entry);
		this.weights.add(weight);
		this.total += weight;
	}

	/** A drawn entry, or null when the bag is empty. */
	public @Nullable T getRandom() {
		double r = this.random.nextDouble() * this.total;
		for (int i = 0; i < this.entries.size(); i++) {
			r -= this.weights.get(i);
			if (r < 0) {
				return this.entries.get(i);
			}
		}
		return this.entries.isEmpty() ? null : this.entries.get(this.entries.size() - 1);
	}
}
