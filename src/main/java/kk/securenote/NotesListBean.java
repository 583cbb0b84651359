package kk.securenote;

import java.io.Serializable;

/**
 * One note of the list: its encrypted file, its title and the date and time it was saved.
 * It is handed to EditorPage in an Intent extra.
 */
public class NotesListBean implements Serializable
{
	private static final long serialVersionUID = 1L;
	private String filepath;
	private String title;
	private String datetime;

	public String getFilepath()
	{
		return filepath;
	}
	public void setFilepath(String filepath)
	{
		this.filepath = filepath;
	}
	public String getTitle()
	{
		return title;
	}
	public void setTitle(String title)
	{
		this.title = title;
	}
	public String getDatetime()
	{
		return datetime;
	}
	public void setDatetime(String datetime)
	{
		this.datetime = datetime;
	}
}
