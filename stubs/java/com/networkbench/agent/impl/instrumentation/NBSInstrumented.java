// Stand-in for the Tingyun (networkbench) monitoring agent's NBSInstrumented: marks classes the agent instrumented.
package com.networkbench.agent.impl.instrumentation;

public @interface NBSInstrumented {
}
