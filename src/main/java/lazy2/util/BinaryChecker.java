package lazy2.util;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 字节序列是否出现的检测算法。
 */
public class BinaryChecker {

	class DataIndexStructure{
		byte[] data;
		int index = 0;
	}

	protected List<DataIndexStructure> checkDatas = new ArrayList<DataIndexStructure>();

	/**
	 * @param b
	 * @return true when b completes one of the byte sequences.
	 */
	public boolean isChecked(byte b){
		boolean checked = false;
		for(DataIndexStructure d:checkDatas){
			if(d.data[d.index] != b){
				// A mismatch falls back to the longest start of the sequence that the bytes just
				// seen end with, so "aab" is found in "aaab".
				int j = d.index;
				while(j > 0 && !(d.data[j - 1] == b
						&& ByteBuffer.wrap(d.data, 0, j - 1).equals(ByteBuffer.wrap(d.data, d.index - j + 1, j - 1)))){
					j--;
				}
				d.index = j;
				continue;
			}
			d.index++;
			if(d.index == d.data.length){
				d.index = 0;
				// Every sequence is still advanced for this b.
				checked = true;
			}
		}
		return checked;
	}

	/**
	 * Every sequence starts again from its first byte.
	 */
	public void reset(){
		for(DataIndexStructure d:checkDatas){
			d.index = 0;
		}
	}
}
