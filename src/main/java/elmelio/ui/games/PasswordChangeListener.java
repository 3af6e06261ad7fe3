package elmelio.ui.games;

/**
 * Told the new password typed in PasswordEditDialog.showPasswordDialog.
 */
public interface PasswordChangeListener
{
	void OnNewPassword(String psw);
}
