/* Stand-in for the report message a transport encoder writes (library branch of DispatchCallback); no member is called. */
package app.reporting

interface Report
