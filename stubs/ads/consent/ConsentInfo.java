package ads.consent;

// Stand-in for the UMP SDK's FormError: why a consent request or form load failed.
public class ConsentInfo {
    private final int errorCode;
    private final String message;

    public ConsentInfo(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
