/*
 * An unchecked exception whose plain and localized messages are the same fixed text, saying that a
 * folder is required.
 */
package lazy.tool;

public class NotFolderException extends RuntimeException {

	private static final long serialVersionUID = -7164343529832926918L;

	@Override
	public String getMessage() {
		return "必須要為資料夾。";
	}

	@Override
	public String getLocalizedMessage() {
		return "必須要為資料夾。";
	}
}
