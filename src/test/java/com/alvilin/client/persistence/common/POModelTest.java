/*
 * Tests the PO model: property changes fire change events and validation events in a fixed order,
 * validation dependencies revalidate other objects, and the static EventSwitch silences events. It
 * also tests how a new PO takes a server-assigned id on sync, that serialization drops listeners,
 * and XMLSerializationHelper with and without compression. Recorder turns every event into a short
 * string, so a whole sequence can be asserted by comparing the list's toString.
 */
package com.alvilin.client.persistence.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.client.persistence.common.validator.RevalidateTWProperty;
import com.alvilin.client.persistence.common.validator.TWPropertyValidator;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.junit.jupiter.api.Test;

/**
 * PO model events, validation, server sync and serialization.
 */
class POModelTest {

	/** Records every event it gets as a short line. */
	static class Recorder implements PropertyChangeListener, ValidationErrorListener {
		/**
		 * Holds the events in the order they arrive.
		 */
		final List<String> events = new ArrayList<String>();

		public void propertyChange(PropertyChangeEvent evt) {
			// An empty value prints as nothing, which gives lines such as "b->" when a name is
			// cleared.
			events.add("change " + evt.getPropertyName() + " " + evt.getOldValue() + "->" + evt.getNewValue());
		}

		public void validationStarted(ValidationEvent event) {
			events.add("start " + event.getPropertyName());
		}

		public void validationErrorFound(ValidationErrorEvent event) {
			events.add("error " + event.getError().getMessageId());
		}

		public void validationEnded(ValidationEvent event) {
			events.add("end " + event.getPropertyName());
		}
	}

	@Test
	void propertyChangesFireEventsValidateAndMarkThePoModified() {
		SampleUnversionedPO po = new SampleUnversionedPO("a");
		assertTrue(po.isNew());
		// Clearing the state of the new PO makes the next setName produce RECORD_STATE_MODIFIED.
		po.clearLocalModificationState();
		Recorder recorder = new Recorder();
		po.addPropertyChangeListener(recorder);
		po.addValidationErrorListener(recorder);

		po.setName("b");
		assertEquals(AbstractPO.RECORD_STATE_MODIFIED, po.getRecordState());
		po.setName("");
		// The change event comes before validation, and an empty name adds the NAME_REQUIRED error
		// between start and end.
		assertEquals("[change displayName a->b, start displayName, end displayName, "
			+ "change displayName b->, start displayName, error " + SampleUnversionedPO.NAME_REQUIRED + ", end displayName]",
			recorder.events.toString());

		// a dependent property of another object is validated too
		SampleUnversionedPO other = new SampleUnversionedPO("");
		Recorder otherRecorder = new Recorder();
		other.addValidationErrorListener(otherRecorder);
		// From here on, a change to po's display name also revalidates other's display name.
		po.registerValidationDependency(AbstractRootPO.PROPERTY_DISPLAY_NAME,
			new RevalidateTWProperty(other, AbstractRootPO.PROPERTY_DISPLAY_NAME));
		recorder.events.clear();
		po.setName("c");
		// po's own name "c" is valid, yet the expected lists show the dependent's empty-name error
		// reaching po's listeners inside po's start and end, while other's own listener sees only
		// a start and an end.
		assertEquals("[change displayName ->c, start displayName, error " + SampleUnversionedPO.NAME_REQUIRED
			+ ", end displayName]", recorder.events.toString());
		assertEquals("[start displayName, end displayName]", otherRecorder.events.toString());

		// a property without a validator is not validated, here or as a dependent
		SampleUnversionedPO unchecked = new SampleUnversionedPO("u") {
			// A null validator means this property is never checked.
			@Override
			public TWPropertyValidator getPropertyValidator(String propertyName) {
				return null;
			}
		};
		unchecked.addValidationErrorListener(new Recorder());
		unchecked.setName("");
		po.registerValidationDependency(AbstractRootPO.PROPERTY_DISPLAY_NAME,
			new RevalidateTWProperty(unchecked, AbstractRootPO.PROPERTY_DISPLAY_NAME));
		// Registering a dependent that has no validator must not make setName fail.
		po.setName("e");

		// with the switch off nothing is told
		recorder.events.clear();
		// EventSwitch is global, so the finally block turns it back on for everything that runs
		// later.
		EventSwitch.setOn(false);
		try {
			po.setName("d");
		} finally {
			EventSwitch.setOn(true);
		}
		assertTrue(recorder.events.isEmpty());

		List<ValidationError> errors = new ArrayList<ValidationError>();
		po.setName("");
		// validate collects errors into the caller's list; the empty name gives exactly one
		// standard error.
		po.validate(errors);
		assertEquals(1, errors.size());
		assertTrue(errors.get(0).isStandardError());
	}

	@Test
	void newPoTakesTheIdTheServerGaveOnSync() {
		SampleUnversionedPO po = new SampleUnversionedPO("avatar");
		assertNull(po.getId());
		// prepareSave supplies the save sync id, which keys the id that the server assigned in the
		// update map.
		po.prepareSave();
		Map<Object, Object> updates = new HashMap<Object, Object>();
		ID<POType.UserAvatar> assigned = ID.get(POType.UserAvatar, new BigDecimal("42"));
		updates.put(po.getSaveSyncId(), assigned);
		// The sync sets the id and marks the PO up to date.
		po.syncWithServer(updates);
		assertEquals(assigned, po.getId());
		assertEquals(AbstractPO.RECORD_STATE_UP_TO_DATE, po.getRecordState());

		// The XML form names the PO class and its record state.
		String xml = po.toXMLString();
		assertTrue(xml.contains(SampleUnversionedPO.class.getName()), xml);
		assertTrue(xml.contains("RECORD_STATE_UP_TO_DATE"), xml);
	}

	@Test
	void serializedPoKeepsItsStateButNotItsListeners() throws Exception {
		SampleUnversionedPO po = new SampleUnversionedPO("kept");
		po.addPropertyChangeListener(new Recorder());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(po);
		out.close();
		// The copy is read back through FixedObjectInputStream; the original keeps its listener
		// while the copy has none.
		SampleUnversionedPO copy = (SampleUnversionedPO) new FixedObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertNotSame(po, copy);
		assertEquals("kept", copy.getName());
		assertEquals(1, po.getPropertyChangeListeners().size());
		assertTrue(copy.getPropertyChangeListeners().isEmpty());
	}

	@Test
	void xmlSerializationRoundTripsCompressedAndThroughObjectStreams() throws Exception {
		OMFactory factory = OMAbstractFactory.getOMFactory();
		OMElement root = factory.createOMElement("root", null);
		// more than the 65535 bytes that writeUTF could take
		StringBuilder text = new StringBuilder();
		// "repeated text " is 14 characters, so 5000 copies give 70000.
		for (int i = 0; i < 5000; i++) {
			text.append("repeated text ");
		}
		root.setText(text.toString());

		byte[] plain = XMLSerializationHelper.toBytes(root);
		byte[] compressed = XMLSerializationHelper.toBytesWithCompression(root);
		// This repetitive text is expected to compress smaller than the plain bytes.
		assertTrue(compressed.length < plain.length);
		assertEquals(0x1f, compressed[0] & 0xff);
		assertEquals(text.toString(), XMLSerializationHelper.fromBytesWithDecompression(compressed).getText());
		// plain bytes are read alike
		assertEquals(text.toString(), XMLSerializationHelper.fromBytesWithDecompression(plain).getText());
		// A null element gives null rather than bytes.
		assertNull(XMLSerializationHelper.toBytesWithCompression(null));

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		// Through object streams, the element comes back with its local name and its full long
		// text.
		XMLSerializationHelper.writeObject(root, out);
		out.close();
		OMElement read = XMLSerializationHelper.readObject(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals("root", read.getLocalName());
		assertEquals(text.toString(), read.getText());
	}
}
