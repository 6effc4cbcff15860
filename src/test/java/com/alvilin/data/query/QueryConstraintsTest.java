package com.alvilin.data.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alvilin.data.query.constraints.AndConstraint;
import com.alvilin.data.query.constraints.ExistsConstraint;
import com.alvilin.data.query.constraints.InListConstraint;
import com.alvilin.data.query.constraints.OrConstraint;
import com.alvilin.data.query.expressions.ConstantExpression;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class QueryConstraintsTest {

	@Test
	void constraintsCompareByKindAndMembers() {
		InListConstraint in = new InListConstraint(new ConstantExpression(new Object[] { "a", 1 }), Arrays.asList(1, 2, 3));
		assertEquals(in, new InListConstraint(new ConstantExpression(new Object[] { "a", 1 }), Arrays.asList(1, 2, 3)));
		assertEquals(in.hashCode(), new InListConstraint(new ConstantExpression(new Object[] { "a", 1 }), Arrays.asList(1, 2, 3)).hashCode());

		List<Constraint> members = new ArrayList<Constraint>();
		members.add(in);
		members.add(new ExistsConstraint("select 1"));
		AndConstraint and = new AndConstraint(members);
		members.clear();
		assertEquals(2, and.getConstraints().size());
		assertEquals("AND", and.getClauseDelimiter());
		assertNotEquals(and, new OrConstraint(and.getConstraints()));
		assertThrows(UnsupportedOperationException.class, () -> and.getConstraints().clear());
		assertNotEquals(new ConstantExpression(1), new ConstantExpression(1L));
		assertEquals("ConstantExpression(x)", new ConstantExpression("x").toString());
	}
}
