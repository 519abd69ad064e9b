package com.studio;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

import stub.ContentServer;

/** The stub server as a test's rule: started before each test and stopped after it. */
public class StubServer extends ContentServer implements TestRule {
	@Override
	public Statement apply(Statement base, Description description) {
		return new Statement() {
			@Override
			public void evaluate() throws Throwable {
				start();
				try {
					base.evaluate();
				} finally {
					stop();
				}
			}
		};
	}
}
