package app.dialogs;

/**
 * The signed-in player as the online client knows it: id, display name and avatar URL.
 */
public final class LoginResult {
    public String userId;
    public String name;
    public String avatarUrl;

    public LoginResult(String userId, String name, String avatarUrl) {
        this.userId = userId;
        this.name = name;
        this.avatarUrl = avatarUrl;
    }
}
