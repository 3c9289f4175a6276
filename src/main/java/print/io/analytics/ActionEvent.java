/*
 * Immutable analytics event built from a category string, an action string, a label and a boxed
 * Integer value, plus the anonymous ID that BaseEvent holds. All fields are final and set once in
 * the constructor.
 */
package print.io.analytics;

/**
 * The user did something; label and value may be {@code null}.
 */
public class ActionEvent extends BaseEvent {

	private final String category;
	private final String action;
	private final String label;
	private final Integer value;

	public ActionEvent(String anonymousId, String category, String action, String label, Integer value) {
		super(anonymousId);
		this.category = category;
		this.action = action;
		this.label = label;
		this.value = value;
	}

	public String getCategory() {
		return category;
	}

	public String getAction() {
		return action;
	}

	public String getLabel() {
		return label;
	}

	public Integer getValue() {
		return value;
	}
}
