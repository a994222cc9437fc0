/*
 * Unchecked exception with one fixed message, plain and localized alike; FileSyncer.sync throws
 * it.
 */
package lazy2.tool;

public class NotFolderException extends RuntimeException{
	private static final long serialVersionUID = 1L;

	@Override
	public String getMessage() {
		return "必須要為資料夾。";
	}

	@Override
	public String getLocalizedMessage() {
		return "必須要為資料夾。";
	}
}
