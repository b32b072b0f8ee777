package unnamed;

/**
 * Three triggers. When the first two reach their expected states through a change to one of them,
 * the third is set to its expected value.
 */
public class TriggerCondition {
	public ObservableBoolean[] triggers;
	public boolean[] expected;
	public boolean fired = false;

	public final void commitLast() {
		// Applied in a second phase so this write does not affect other conditions being evaluated
		// in the same round.
		if (fired)
			triggers[triggers.length - 1].setValue(expected[expected.length - 1]);
		fired = false;
	}

	// fires when every trigger but the last has its expected state
	// and the change came from one of those triggers
	public final void evaluate(ObservableBoolean changed) {
		boolean allExpected = true, fromTrigger = false;
		fired = false;
		for (int i = 0; i < triggers.length - 1; i++) {
			allExpected &= triggers[i].value == expected[i];
			fromTrigger |= changed == triggers[i];
		}
		if (allExpected && fromTrigger) {
			fired = true;
		}
	}

	public TriggerCondition(ConditionSet cs, ObservableBoolean A,
			boolean eA, ObservableBoolean B, boolean eB,
			ObservableBoolean C, boolean eC) {
		// Exactly three entries. evaluate checks the first two, and commitLast writes the last.
		triggers = new ObservableBoolean[] { A, B, C };
		expected = new boolean[] { eA, eB, eC };
	}
}
