package app.account.sdk.model;

/** A token the account server answers with (fetching a request token, deleting the account). */
public class ApiToken {
    public String token;
}
