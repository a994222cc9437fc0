/*
 * Carries one flag, read through isIdentity, defaulting to false.
 */
package lazy2.tool.beangenerator;

/**
 * <p>
 * 主鍵資訊。
 * </p>
 */
public class PrimaryKeyInfo {

	boolean identity = false;

	public boolean isIdentity() {
		return identity;
	}

}
