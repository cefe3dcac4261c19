// Posts the address typed in the form to the TV, which opens it, and tells how that went.
var status = document.getElementById('status');
document.getElementById('link').addEventListener('submit', function (event) {
    event.preventDefault();
    status.textContent = status.dataset.sending;
    fetch('link', {method: 'POST', body: document.getElementById('url').value}).then(function (response) {
        status.textContent = response.ok ? status.dataset.sent
            : response.status === 403 ? status.dataset.badKey : status.dataset.failed;
    }, function () {
        status.textContent = status.dataset.offline;
    });
});
