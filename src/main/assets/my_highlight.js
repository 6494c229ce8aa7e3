// Find-in-page for the book reader (ElBookView): highlights every occurrence of a text,
// case-insensitively, and moves between the hits. Called through javascript: URLs.
var hiliteText = "";
var hiliteIndex = -1;
var hiliteSpans = [];

function hiliteNodes(node, lower) {
	if (node.nodeType == 3) {
		var text = node.nodeValue;
		var pos = text.toLowerCase().indexOf(lower);
		if (pos >= 0 && lower.length > 0) {
			var match = node.splitText(pos);
			match.splitText(lower.length);
			var span = document.createElement("span");
			span.className = "my_hilite";
			span.style.backgroundColor = "yellow";
			span.style.color = "black";
			span.appendChild(match.cloneNode(true));
			match.parentNode.replaceChild(span, match);
			hiliteSpans.push(span);
			return 1;
		}
	} else if (node.nodeType == 1 && node.childNodes
			&& !/(script|style)/i.test(node.tagName) && node.className != "my_hilite") {
		for (var i = 0; i < node.childNodes.length; i++) {
			i += hiliteNodes(node.childNodes[i], lower);
		}
	}
	return 0;
}

function clearHilite() {
	for (var i = 0; i < hiliteSpans.length; i++) {
		var span = hiliteSpans[i];
		var parent = span.parentNode;
		if (parent) {
			parent.replaceChild(span.firstChild, span);
			parent.normalize();
		}
	}
	hiliteSpans = [];
	hiliteIndex = -1;
	hiliteText = "";
}

function showHilite(index) {
	for (var i = 0; i < hiliteSpans.length; i++) {
		hiliteSpans[i].style.backgroundColor = (i == index) ? "orange" : "yellow";
	}
	if (index >= 0 && index < hiliteSpans.length) {
		hiliteSpans[index].scrollIntoView();
	}
}

function start(t) {
	clearHilite();
	hiliteText = t;
	if (t && document.body) {
		hiliteNodes(document.body, t.toLowerCase());
	}
	hiliteIndex = hiliteSpans.length > 0 ? 0 : -1;
	showHilite(hiliteIndex);
	return hiliteSpans.length;
}

// Moves step hits on (1 next, -1 previous), wrapping round; a new text starts a new search.
function moveHilite(t, step) {
	if (t != hiliteText) {
		return start(t);
	}
	if (hiliteSpans.length > 0) {
		hiliteIndex = (hiliteIndex + step + hiliteSpans.length) % hiliteSpans.length;
		showHilite(hiliteIndex);
	}
	return hiliteSpans.length;
}

function scrollDown(t) {
	return moveHilite(t, 1);
}

function scrollUp(t) {
	return moveHilite(t, -1);
}
