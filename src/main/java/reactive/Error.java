package reactive;

/**
 * Event with type code "e": the server's answer to a request that failed, with a code and a message.
 */
public class Error extends Event {
    /**
     * Inside package reactive this class hides java.lang.Error, which code here must name in full.
     */
    private int code;
    private String msg;
    public transient int process_status;

    @Override
    public String getType() { return "e"; }

    public Error() {}
    public Error(int code, String msg) {
        this.setCode(code);
        this.setMsg(msg);
    }

    public int getCode() { return code; }
    public Error setCode(int code) {
        this.code = code;
        return this;
    }

    public String getMsg() { return msg; }
    public Error setMsg(String msg) {
        this.msg = msg;
        return this;
    }

}
