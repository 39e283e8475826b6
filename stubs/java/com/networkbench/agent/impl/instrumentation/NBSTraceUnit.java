// Stand-in for the Tingyun (networkbench) monitoring agent's NBSTraceUnit: a trace handle that holds nothing.
package com.networkbench.agent.impl.instrumentation;

public class NBSTraceUnit {
}
