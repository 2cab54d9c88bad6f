package app.sdk.account.core.type;

/** Stand-in for the account SDK's login type list (a sign-in service that is not rebuilt): the types that have a sign-in flow here. */
public final class LoginTypes {
    private LoginTypes() {
    }

    /** The login types ResultHandler.Factory builds a flow for. */
    public static boolean isValidType(int loginType) {
        switch (loginType) {
            case 3: case 7: case 8: case 9: case 11: case 12: case 14: case 15:
                return true;
            default:
                return false;
        }
    }
}
