/*
 * An Event of type "w" that carries two string arrays, one of entries to register and one of
 * entries to unregister. Both arrays stay null until they are set.
 */
package reactive;

public class Register extends Event {

	/**
	 * Marked transient, so serializers that honor the modifier skip it.
	 */
	public transient int process_status;

	private String[] reg = null;
	private String[] unreg = null;

	@Override
	public String getType() {
		return "w";
	}

	public Register(){
	}

	public Register(String[] reg, String[] unreg) {
		setReg(reg);
		setUnreg(unreg);
	}
	
	public String[] getReg() {
		return this.reg;
	}
	public Register setReg(String[] reg) {
		this.reg = reg;
		return this;
	}
	public String[] getUnreg() {
		return this.unreg;
	}
	public Register setUnreg(String[] reg) {
		this.unreg = reg;
		return this;
	}
	
}
