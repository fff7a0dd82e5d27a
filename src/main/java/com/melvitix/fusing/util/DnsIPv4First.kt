/*
 * Resolves a host name for OkHttp with the system resolver and returns all its addresses, with the
 * IPv4 ones placed before the rest.
 */
package com.melvitix.fusing.util

import java.net.Inet4Address
import java.net.InetAddress
import java.net.UnknownHostException

import okhttp3.Dns

class DnsIPv4First : Dns {
    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        val addresses = ArrayList<InetAddress>()
        val systemAddresses = InetAddress.getAllByName(hostname)

        // IPv4 addresses are moved to the front of the result
        for (address in systemAddresses) {
            if (address is Inet4Address) {
                // Adding at index 0 also reverses IPv4 order: addresses A, B come back as B, A.
                addresses.add(0, address)
            } else {
                addresses.add(address)
            }
        }

        return addresses
    }
}
