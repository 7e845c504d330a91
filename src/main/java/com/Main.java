/*
 * Reads a tab-separated job file in which each non-blank line gives one database connection and
 * one query, and registers them as a pair in UserDefine. It then hands every pair to a Generator
 * in file order and exits with status 1 if the run fails.
 */
package com;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.log4j.Logger;

import com.db.Generator;
import com.db.UserDefine;

public class Main
{
	private static Logger logger = Logger.getLogger(Main.class);

	public static void main(String[] args) throws Exception
	{
		if(args.length < 1)
		{
			System.out.println("usage: com.Main <job file: one step a line, dbServer<TAB>url<TAB>id<TAB>pw<TAB>timeout<TAB>query>");
			System.exit(1);
		}
		for(String line : Files.readAllLines(Paths.get(args[0])))
		{
			if(line.trim().isEmpty()) continue;
			// The limit of 6 keeps any tab inside the query as part of the sixth field.
			String[] step = line.split("\t", 6);
			UserDefine.addDB(step[0], step[1], step[2], step[3], step[4]);
			UserDefine.addQuery(step[5]);
		}
		Generator generator = new Generator();
		// Indexes the DB list by the query count, which lines up because each job line adds
		// exactly one entry to each list.
		for(int i=0;i<UserDefine.sizeQueryList();i++)
			generator.add(UserDefine.getDB(i), UserDefine.getQuery(i));
		boolean success = generator.execute();
		logger.info(success ? "run success!" : "run fail!");
		if(!success) System.exit(1);
	}
}
