/*
 * Extracts the text between a start marker and an end marker in a held string, one match at a
 * time. Every public lookup goes through retrieve, which moves the shared startIndex cursor to
 * just past the start marker it found. That is how retrieveNext picks up after the previous hit.
 * Changing the text or either marker resets the cursor to 0, so the scan starts over.
 */
package lazy.text;

/**
 * <h1>字符串检索</h1>
 * <p>根据给定的开头字符串与结尾字符串检索所需要的字符串</p>
 */
public class StringRetrieve {

    // 文本对象
    private String text;
    // 文本开始字符串
    private String retrieveStartString;
    // 文本结束字符串
    private String retrieveEndString;
    // 检索起始位置
    private int startIndex;

    /**
     * <p>说明：创建一个{@code StringRetrieve}并初始化</p>
     * @param text 要被检索的文本对象
     * @param retrieveStartString 文本开始字符串
     * @param retrieveEndString 文本结束字符串
     */
    public StringRetrieve(String text, String retrieveStartString, String retrieveEndString) {
        if (text == null || retrieveStartString == null || retrieveEndString == null) {
            throw new IllegalArgumentException("text、retrieveStartString或retrieveEndString為null。");
        }
        this.text = text;
        this.retrieveStartString = retrieveStartString;
        this.retrieveEndString = retrieveEndString;
        this.startIndex = 0;
    }

    /**
     * <p>描述：改变要被检索的文本对象</p>
     * @param text 被检索的文本对象
     */
    public void changeText(String text) {
        this.text = text;
        this.startIndex = 0;
    }

    /**
     * <p>描述：改变文本开始字符串</p>
     * @param retrieveStartString 文本开始字符串
     */
    public void changeRetrieveStartString(String retrieveStartString) {
        this.retrieveStartString = retrieveStartString;
        this.startIndex = 0;
    }

    /**
     * <p>描述：改变文本结束字符串</p>
     * @param retrieveEndString 文本结束字符串
     */
    public void changeRetrieveEndString(String retrieveEndString) {
        this.retrieveEndString = retrieveEndString;
        this.startIndex = 0;
    }

    /**
     * <p>描述：检索出在字符串中的第一次出现</p>
     * @return 在字符串中的第一次出现的检索结果，如果未检索到则为{@code null}
     */
    public String retrieveFirst() {
        return this.retrieve(0);
    }

    /**
     * <p>描述：检索出在字符串中的下一个出现</p>
     * @return 在字符串中的下一个出现的检索结果，如果未检索到则为{@code null}
     */
    public String retrieveNext() {
        // Continues from startIndex, which sits just after the last start marker found, not after
        // its end marker. With start "[" and end "]" on "a[x]b[y]", the first call gives "x"
        // (cursor 2) and the next gives "y" (cursor 6). A further call finds nothing and returns
        // null, and the cursor stays at 6.
        return this.retrieve(this.startIndex);
    }

    /**
     * <p>描述：检索出在字符串中的最后一次出现</p>
     * @return 在字符串中的最后一次出现的检索结果，如果未检索到则为{@code null}
     */
    public String retrieveLast() {
        // lastIndexOf gives the position of the final start marker, and retrieve finds the marker
        // there again. When the marker is absent, indexOf gets -1, scans from 0, also fails, and
        // null results.
        return this.retrieve(this.text.lastIndexOf(this.retrieveStartString));
    }

    /**
     * <p>描述：检索</p>
     * @param fromIndex 检索开始位置
     * @return 检索结果，如果未检索到则为{@code null}
     */
    private String retrieve(int fromIndex) {
        String s = null;
        int beginIndex = this.text.indexOf(this.retrieveStartString, fromIndex);
        if (beginIndex != -1) {
            // The cursor advances whenever the start marker is found, even if no end marker
            // follows and null is returned.
            this.startIndex = beginIndex + this.retrieveStartString.length();
            // The end marker is searched for only after the start marker. With both markers "'" on
            // "a'b'c", the result is "b".
            int endIndex = this.text.indexOf(this.retrieveEndString, this.startIndex);
            if (endIndex != -1) {
                s = this.text.substring(this.startIndex, endIndex);
            }
        }
        return s;
    }

}
