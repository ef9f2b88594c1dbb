/*
 * Four states whose toString gives the constant name, because every constant leaves name null.
 */
package reactive;

public enum MRStatus {
	closed,
	ro,
	rw,
	secret;

	private final String name;

	private MRStatus () {
		name = null;
	}

	private MRStatus (String name) {
		this.name = name;
	}

	/**
	 * Text that matches no constant exactly throws IllegalArgumentException.
	 */
	public static MRStatus fromString(String value) {
		return valueOf(value);
	}

	@Override
	public final String toString() {
		return name == null ? name() : name;
	}
}
