/*
 * Connects the view's generate button to the model. A click first disables the button and then
 * starts a new thread, which validates the form, splits the table list and calls generateBean.
 * That thread reports the result in a dialog and finally re-enables the button. The constructor
 * stores both references before init registers the listener.
 */
package lazy2.tool.beangenerator.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import lazy2.util.StringUtil;

public class BGController {
	
	private BGView view;
	private BGModel model;
	
	/**
	 * Checks the fields in a fixed order and shows only the first one that is missing. Table names
	 * and package name are not required.
	 */
	private boolean validateAll() {
		boolean res = false;
		if (StringUtil.isEmpty(view.getDBAddress())) {
			view.showErrorMessage("請填寫資料庫位址！");
		} else if (StringUtil.isEmpty(view.getDBName())) {
			view.showErrorMessage("請填寫資料表名稱！");
		} else if (StringUtil.isEmpty(view.getDBUser())) {
			view.showErrorMessage("請填寫登入帳號！");
		} else if (StringUtil.isEmpty(view.getDBPassword())) {
			view.showErrorMessage("請填寫登入密碼！");
		} else if (StringUtil.isEmpty(view.getOutputPath())) {
			view.showErrorMessage("請選擇輸出位置！");
		} else {
			res = true;
		}
		return res;
	}

	/**
	 * Splits on commas and trims each entry, so "a, b" gives {"a","b"}. Text with no content gives
	 * null, which makes the model call the overload without a table array.
	 */
	private String[] getTableNames() {
		if (StringUtil.hasText(view.getDBTables())) {
			String[] tables = view.getDBTables().split(",");
			int len = tables.length;
			for (int i = 0; i < len; i++) {
				tables[i] = tables[i].trim();
			}
			return tables;
		}
		return null;
	}

	private void init() {
		view.addGenerateBeanListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						view.setGenButtonEnabled(false);
						// Generation and its dialogs run on this separate thread, not on the event
						// thread.
						new Thread(new Runnable() {
							@Override
							public void run() {
								if (validateAll()) {
									boolean success = false;
									try {
										String[] tables = getTableNames();
										// The port argument is passed as null.
										model.generateBean(
												view.getBeanType(), view.getSelectedDBType(), view.getDBAddress(),
												view.getDBName(), null, view.getDBUser(),
												view.getDBPassword(), view.getOutputPath(), view.getPackageName(),
												tables);
										success = true;
									} catch (Exception e) {
										e.printStackTrace();
										view.showErrorMessage(e.getMessage());
									}
									if (success) {
										JOptionPane.showMessageDialog(view, "輸出成功！");
									}
								}
								// Reached after a failed validation, a caught exception or a
								// success, so the button comes back in each of those cases.
								view.setGenButtonEnabled(true);
							}
						}).start();
					}
				});
			}
		});
	}
	
	public BGController(BGModel model, BGView view) {
		this.model = model;
		this.view = view;
		init();
	}

	public BGView getView() {
		return view;
	}

	public BGModel getModel() {
		return model;
	}

	public void setView(BGView view) {
		this.view = view;
	}

	public void setModel(BGModel model) {
		this.model = model;
	}

}
