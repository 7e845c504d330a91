/*
 * Keeps query strings in an ordered, index-addressed list, forming the query half of the
 * index-paired lists in UserDefine; add returns the new item's index.
 */
package com.db;

import java.util.ArrayList;

class QueryList
{
	private ArrayList<String> queryList = new ArrayList<String>();

	public QueryList()
	{
	}

	public int add(String item)
	{
		queryList.add(item);
		return queryList.size() - 1;
	}

	public void add(int index, String item)
	{
		queryList.add(index, item);
	}

	public String get(int i)
	{
		return queryList.get(i);
	}

	public void clear()
	{
		queryList.clear();
	}

	public int size()
	{
		return queryList.size();
	}

	public String delete(int i)
	{
		return queryList.remove(i);
	}

	public ArrayList<String> getQueryList()
	{
		return queryList;
	}
}
