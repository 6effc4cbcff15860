/*
 * Checks that analysis request parameters come back equal after an XML round trip through JDOM and
 * after Java serialization, including a tree of nested search constraints and expressions. The
 * first two tests start from the same parameters built by request() and change one field before
 * converting. Separate checks restore instance-id and constant constraints from their own XML
 * elements. The last test covers how the performance parameters parse the BPD id and map
 * searchable column names.
 */
package com.alvilin.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.alvilin.analysis.constraints.AndConstraintData;
import com.alvilin.analysis.constraints.BetweenConstraintData;
import com.alvilin.analysis.constraints.BpdInstanceConstraintData;
import com.alvilin.analysis.constraints.LikeConstraintData;
import com.alvilin.analysis.constraints.NotConstraintData;
import com.alvilin.analysis.constraints.NullConstraintData;
import com.alvilin.analysis.constraints.OverdueConstraintData;
import com.alvilin.analysis.constraints.SearchConstraintData;
import com.alvilin.analysis.expressions.ColumnValueData;
import com.alvilin.analysis.expressions.ConstantExpressionData;
import com.alvilin.analysis.expressions.RawSqlExpressionData;
import com.alvilin.analysis.expressions.TrackedFieldExpressionData;
import com.alvilin.analysis.expressions.TrackedValueExpressionData;
import com.alvilin.analysis.time.AbsoluteTimeRange;
import com.alvilin.analysis.time.RelativeTimeRange;
import com.alvilin.analysis.time.TimeGranularity;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.junit.jupiter.api.Test;

class AnalysisParametersTest {

	/**
	 * Builds the parameters both round-trip tests start from: a last-month relative range,
	 * completed data, a BPD id, a name, seven histogram buckets and three top-level constraints.
	 * The first constraint nests a between test, a negated null check and a like test under one
	 * AND, so the XML and serialization code must walk several levels of constraint and expression
	 * types.
	 */
	private static AnalysisParameters request() {
		AnalysisParameters p = new AnalysisParameters(RelativeTimeRange.LAST_MONTH, HistoricalDataType.COMPLETED,
				ID.get(POType.BPD, "0a5e1d44-1a2b-4c3d-8e9f-000000000025"), "bpdObject");
		p.setName("Late orders");
		p.setNumHistogramBuckets(7);
		List<SearchConstraintData> constraints = new ArrayList<SearchConstraintData>();
		constraints.add(new AndConstraintData(Arrays.asList(
				new BetweenConstraintData(new TrackedFieldExpressionData("field1", "t"),
						new ConstantExpressionData(new Date(1000L)), new ConstantExpressionData(new Date(2000L))),
				new NotConstraintData(new NullConstraintData(new ColumnValueData("t", "AMOUNT"))),
				new LikeConstraintData(new TrackedValueExpressionData("field2"), new ConstantExpressionData("a_b")))));
		constraints.add(new OverdueConstraintData(30));
		constraints.add(new NullConstraintData(new RawSqlExpressionData("t.X + 1")));
		p.setSearchConstraints(constraints);
		return p;
	}

	@Test
	void parametersWithNestedConstraintsSurviveAnXmlRoundTrip() throws Exception {
		AnalysisParameters original = request();
		// The granularity is set only in this test, so the XML route also covers writing and
		// reading it.
		original.setGranularity(TimeGranularity.DAY);
		// The XML text is kept so that the restored object can be written again later and compared
		// with it character for character.
		String xml = new XMLOutputter().outputString(original.toXmlElement());

		Element parsed = new SAXBuilder().build(new StringReader(xml)).getRootElement();
		// Restoring fills an object made with the no-argument constructor from the parsed root
		// element.
		AnalysisParameters restored = new AnalysisParameters();
		restored.fromXmlElement(parsed);

		// The BPD id does not come back from XML. The equality assertions below still pass, so
		// equals and hashCode do not depend on the id, and the serialization test checks it
		// separately.
		assertNull(restored.getBpdId());
		assertEquals("DAY", restored.getGranularity().toString());
		// granularities compare by identity, so the restored one is a new instance of DAY's class
		assertSame(TimeGranularity.DAY.getClass(), restored.getGranularity().getClass());
		// Without this swap, assertEquals would fail on the granularity alone.
		restored.setGranularity(original.getGranularity());
		assertEquals(original, restored);
		assertEquals(original.hashCode(), restored.hashCode());
		// Writing the restored object must reproduce the original XML exactly, so the element
		// order and value formatting of every constraint must be stable.
		assertEquals(xml, new XMLOutputter().outputString(restored.toXmlElement()));
		// The scenario type is never set by this test, so this pins the value that the restored
		// object reports by itself.
		assertEquals(2, restored.getScenarioType());
	}

	@Test
	void parametersSurviveJavaSerialization() throws Exception {
		AnalysisParameters original = request();
		// The range is built by the constructor rather than taken from a shared constant, so
		// serialization is checked on a range that has no predefined instance.
		original.setTimeRange(new RelativeTimeRange(2, 3));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(original);
		// Closing flushes the object stream, so the byte array holds the whole object before it is
		// read back.
		out.close();
		Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// assertNotSame shows that a real copy came back. The id check shows that serialization,
		// unlike the XML route, keeps the BPD id.
		assertNotSame(original, copy);
		assertEquals(original, copy);
		assertEquals(original.getBpdId(), ((AnalysisParameters) copy).getBpdId());
	}

	@Test
	void instanceIdsAndSerializedConstantsComeBack() throws Exception {
		// The ids are given as an Integer and a Long, and they come back from XML as BigDecimal
		// values, so callers of getInstanceIds must not rely on the original number types.
		BpdInstanceConstraintData instances = new BpdInstanceConstraintData(Arrays.asList(7, 8L));
		BpdInstanceConstraintData restoredInstances = new BpdInstanceConstraintData();
		restoredInstances.fromXmlElement(instances.toXmlElement());
		assertEquals(Arrays.asList(new BigDecimal(7), new BigDecimal(8)), restoredInstances.getInstanceIds());

		// A time range used as a constant has a start and no end, and the missing end must come
		// back as null.
		ConstantExpressionData constant = new ConstantExpressionData(new AbsoluteTimeRange(new Date(5L), null));
		ConstantExpressionData restoredConstant = new ConstantExpressionData();
		restoredConstant.fromXmlElement(constant.toXmlElement());
		AbsoluteTimeRange range = (AbsoluteTimeRange) restoredConstant.getConstant();
		assertEquals(new Date(5L), range.getStartDate());
		assertNull(range.getEndDate());

		// The value has a trailing zero, which BigDecimal.equals distinguishes from 1.5 because it
		// compares scale.
		ConstantExpressionData text = new ConstantExpressionData(new BigDecimal("1.50"));
		ConstantExpressionData restoredText = new ConstantExpressionData();
		restoredText.fromXmlElement(text.toXmlElement());
		assertEquals(text, restoredText);
	}

	@Test
	void performanceParametersParseTheBpdIdAndMapTheSearchableColumns() {
		// The id string is a prefix, a dot and the GUID, and the result equals the BPD id built
		// from the GUID alone. A null second argument still leaves an empty, non-null constraint
		// list.
		PerformanceDataRetrievalParameters perf = new PerformanceDataRetrievalParameters("25.0a5e1d44-1a2b-4c3d-8e9f-000000000025", null);
		assertEquals(ID.get(POType.BPD, "0a5e1d44-1a2b-4c3d-8e9f-000000000025"), perf.getBpdId());
		assertEquals(0, perf.getSearchConstraints().size());
		// The predefined column mapping works in both directions, and the reverse lookup accepts
		// the database name in lower case.
		assertEquals("START_TIME", PerformanceDataRetrievalParameters.getPredefinedSearchableDBColumnName("taskStarted"));
		assertEquals("taskStarted", PerformanceDataRetrievalParameters.getPredefinedSearchableColumnName("start_time"));
		assertEquals(HistoricalDataType.INFLIGHT, HistoricalDataType.fromString("INFLIGHT"));
	}
}
