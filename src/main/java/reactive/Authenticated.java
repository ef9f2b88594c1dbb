/*
 * Event of type "a" carrying an environment code, a version and a string map, all stored as given
 * with no conversion or copying.
 */
package reactive;

import java.util.Map;

public class Authenticated extends Event {
  private String env_code;
  private Integer version;
  /**
   * Kept by reference, so later changes to the caller's map show up when the event is serialized.
   */
  private Map<String, String> appAuth;
  public transient int process_status;

  @Override
  public String getType() { return "a"; }
  /**
   * Leaves every field null, and Gson omits null fields when writing.
   */
  public Authenticated() {};

  public Authenticated(String envCode, Integer version, Map<String, String> appAuth) {
      this.setEnvCode(envCode);
      this.setVersion(version);
      this.setAppAuth(appAuth);
  }

  //---[ Getters & Setters ]---//

  public String getEnvCode()  { return env_code; }
  public Authenticated setEnvCode(String env_code)  {
    this.env_code = env_code;
    return this;
  }

  public Integer  getVersion() { return version;  }
  public Authenticated setVersion(Integer version) {
    this.version = version;
    return this;
  }

  public Map<String, String> getAppAuth() {
    return appAuth;
  }
  public Authenticated setAppAuth(Map<String, String> appAuth) {
    this.appAuth = appAuth;
    return this;
  }

}
