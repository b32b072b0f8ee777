/*
 * Runs its TriggerConditions whenever the observed source changes. Each condition is first
 * evaluated against the ObservableBoolean that changed, and only then does each fired condition
 * commit to its last trigger.
 */
package unnamed;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

public class ConditionSet implements Observer {
	public Vector conditions = new Vector();

	public final void addCondition(ObservableBoolean A, boolean eA,
			ObservableBoolean B, boolean eB, ObservableBoolean C,
			boolean eC) {
		conditions
				.addElement(new TriggerCondition(this, A, eA, B, eB, C, eC));
	}

	public final void update(Observable src, Object arg) {
		for (int i = 0; i < conditions.size(); i++) {
			((TriggerCondition) conditions.elementAt(i))
					.evaluate((ObservableBoolean) src);
		}
		// Committing in a second pass means no condition's write can change what a later condition
		// sees while it is being evaluated.
		for (int i = 0; i < conditions.size(); i++) {
			((TriggerCondition) conditions.elementAt(i)).commitLast();
		}
	}

	public ConditionSet(Observable src) {
		src.addObserver(this);
	}
}
