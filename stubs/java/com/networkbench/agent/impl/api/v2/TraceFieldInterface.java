// Stand-in for the Tingyun (networkbench) monitoring agent's TraceFieldInterface: a marker for activities the agent traces.
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
