/*
 * Checks whether a host name resolves by running the lookup on its own thread and reading the
 * result after a fixed one-second wait, so a slow, failed or interrupted lookup gives false.
 */
package com.zalnera.videoplayer.utils;

import java.net.InetAddress;

public class DnsTest {

	public boolean testDNS(String Url) 
	{
		try  
		{  
			DNSResolver dnsRes = new DNSResolver(Url);
			Thread t = new Thread(dnsRes);
			t.start();
			// give the lookup one second to finish
			Thread.sleep(1000);
			InetAddress inetAddr = dnsRes.get();
			if (inetAddr == null) {
				return false;
			}
		}
		catch (Exception e)  
		{  
			return false;
		}
		return true;
	}

	
	private class DNSResolver implements Runnable 
	{
		private String domain;
		private InetAddress inetAddr;

		public DNSResolver(String domain) {
			this.domain = domain;
		}

		/**
		 * Synchronized with set so the caller's thread sees the write made by the lookup thread;
		 * the value stays null until a lookup succeeds.
		 */
		public synchronized InetAddress get() {

			return inetAddr;
		}

		public void run() 
		{
			try 
			{
				InetAddress addr = InetAddress.getByName(domain);
				set(addr);
			} 
			catch (Exception e) 
			{
				// anyway,there is no inetAdrr should be changed
			}
		}

		public synchronized void set(InetAddress inetAddr)
		{
			this.inetAddr = inetAddr;
		}

	}

}
