package lazy2.util;

import java.nio.CharBuffer;

/**
 * 关键字是否出现的检测算法,已视为二进制进行的检测，所以内容应该区分大小写。
 */
public class KeywordChecker extends BinaryChecker{
	
	class CharDataIndexStructure extends DataIndexStructure{
		char[] charData;
	}
	
	public KeywordChecker(){
		super();
	}
	
	public KeywordChecker(String keyword){
		addKeyword(keyword);
	}
	
	private void addCheckData(String keyword){
		if(keyword != null){
			CharDataIndexStructure d = new CharDataIndexStructure();
			d.charData = keyword.toCharArray();
			// getBytes uses the platform default charset.
			d.data = keyword.getBytes();
			checkDatas.add(d);
		}
	}
	
	/**
	 * 增加关键字，以便检测。
	 * @param keyword 关键字。
	 */
	public void addKeyword(String keyword){
		addCheckData(keyword);
	}
	
	/**
	 * 增加关键字，以便检测。检测数据为keyword的两种情况：<br/>
	 * <p>
	 * 比如keyword是Abc ->abc,ABC
	 * @param keyword 关键字
	 */
	public void addKeywordIgnoreCase(String keyword){
		// Adds two entries, for example Abc gives abc and ABC. Mixed-case text such as aBc matches
		// neither, and a null keyword throws here.
		addCheckData(keyword.toLowerCase());
		addCheckData(keyword.toUpperCase());
	}
	
	/**
	 * @param c
	 * @return true when c completes one of the keywords.
	 */
	public boolean isChecked(char c){
		// Each keyword keeps its own match position. An empty keyword makes charData[0] throw.
		boolean checked = false;
		for(DataIndexStructure data:checkDatas){
			//跳过无效的数据
			if(!(data instanceof CharDataIndexStructure)){
				continue;
			}
			
			char[] charData = ((CharDataIndexStructure)data).charData;
			if(charData[data.index] == c){
				data.index++;
				if(data.index == charData.length){
					// Reset after a full match so the same keyword can match again later.
					data.index = 0;
					// Every keyword is still advanced for this c.
					checked = true;
				}
			}else{
				// A mismatch falls back to the longest start of the keyword that the chars just
				// seen end with, so "aab" is found in "aaab".
				int j = data.index;
				while(j > 0 && !(charData[j - 1] == c
						&& CharBuffer.wrap(charData, 0, j - 1).equals(CharBuffer.wrap(charData, data.index - j + 1, j - 1)))){
					j--;
				}
				data.index = j;
			}
		}
		return checked;
	}
}
