// Joins the home page to the app through the app's web extension: a search and a search engine
// picked go to the app, and the app tells the page the search engine in use (applySearchEngine).
var port = browser.runtime.connectNative('tvbro');
var engine = document.getElementById('engine');

// Shows url as the engine in use; one that is not offered is added under its name.
function applySearchEngine(url, name) {
    if (!Array.prototype.some.call(engine.options, function (option) { return option.value === url; })) {
        engine.add(new Option(name || url, url));
    }
    engine.value = url;
}

port.onMessage.addListener(function (message) {
    if (message.eval) {
        eval(message.eval);
    }
});
document.getElementById('search').addEventListener('submit', function (event) {
    event.preventDefault();
    port.postMessage({search: document.getElementById('query').value});
});
engine.addEventListener('change', function () {
    port.postMessage({searchEngine: engine.options[engine.selectedIndex].text, url: engine.value});
});
