package elmelio.ui.games;

/**
 * Told a password typed in PasswordEditDialog.showPasswordConfirmationDialog.
 */
public interface PasswordListener
{
	void OnPasswordEntered(String psw);
}
