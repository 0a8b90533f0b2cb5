/*
 * Declares device-control operations (status bar and recent-apps hiding, system time, NFC
 * selection, APN management, and blocking the back, home and enter keys), and every body,
 * constructor included, throws a RuntimeException. Code can compile against these signatures, but
 * any call made through this class fails at runtime.
 */
package android.device;

public class SystemManager
{
  /**
   * Because construction throws, no instance can be obtained through this class, so none of the
   * instance methods below can be reached with it either.
   */
  public SystemManager() {
    throw new RuntimeException("Stub!");
  }
  
  public void setHideSlideStatusBar(boolean hideState) {
    throw new RuntimeException("Stub!");
  }
  
  public boolean getHideSlideStatusBar() {
    throw new RuntimeException("Stub!");
  }
  
  public void setHideRecentApps(boolean hideState) {
    throw new RuntimeException("Stub!");
  }
  
  public boolean getHideRecentApps() {
    throw new RuntimeException("Stub!");
  }
  
  public void setSysTime(int tz, int year, int month, int day, int hour, int minute) {
    throw new RuntimeException("Stub!");
  }
  
  public void setSelecteNfc(boolean selecte) {
    throw new RuntimeException("Stub!");
  }
  
  /**
   * Throws before reading any of its nineteen parameters, so no boolean result is ever returned.
   */
  public boolean setAPN(String name, String apn, String proxy, String port, String mmsProxy, String mmsPort, String mmsc, String mcc, String mnc, String user, String pass, String authtype, int protocol, String type, String servers, int roamingProtocol, String mobileVirtualNetworkType, boolean enable, boolean carrierEnabled) {
    throw new RuntimeException("Stub!");
  }
  
  public boolean deleteAPN(String id) {
    throw new RuntimeException("Stub!");
  }
  
  public String queryAPN(String selection) {
    throw new RuntimeException("Stub!");
  }
  
  public void setSelectedApn(String id) {
    throw new RuntimeException("Stub!");
  }
  
   public void setForbiddenBack(boolean isForbidden) {
        throw new RuntimeException("Stub!");
    }

    public void setForbiddenHome(boolean isForbidden) {
        throw new RuntimeException("Stub!");
    }

    public void setForbiddenEnter(boolean isForbidden) {
        throw new RuntimeException("Stub!");
    }

    public boolean getForbiddenBack() {
        throw new RuntimeException("Stub!");
    }

    public boolean getForbiddenHome() {
        throw new RuntimeException("Stub!");
    }

    public boolean getForbiddenEnter() {
        throw new RuntimeException("Stub!");
    }
}
